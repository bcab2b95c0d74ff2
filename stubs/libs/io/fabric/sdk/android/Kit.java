// Stand-in for the Fabric SDK's Kit (not served by any registry): the base of what Fabric.with starts.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's Kit, this stub declares no abstract methods to implement.
 */
public abstract class Kit {
}
