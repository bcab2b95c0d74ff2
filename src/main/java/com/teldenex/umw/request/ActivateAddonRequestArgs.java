/*
 * Request body made of the shared BaseRequestArgs fields plus a list of selectors. The copy
 * constructor brings over tokens, account and metadata, so only the list needs setting.
 */
package com.teldenex.umw.request;

import java.util.List;

public class ActivateAddonRequestArgs extends BaseRequestArgs {

    private List<ModelObjectSelector> addons;

    /**
     * @return the addons
     */
    public List<ModelObjectSelector> getAddons() {
        return addons;
    }

    /**
     * @param addons the addons to set
     */
    public void setAddons(List<ModelObjectSelector> addons) {
        this.addons = addons;
    }

    public ActivateAddonRequestArgs() {
        super();
    }

    public ActivateAddonRequestArgs(BaseRequestArgs baseRequestArgs) {
        super(baseRequestArgs);
    }

}
