/*
 * Marker data type for ChannelListCard that adds nothing to BaseCardData.
 */
package com.teldenex.unified.ui.widgets.ChannelList;

import com.teldenex.unified.ui.widgets.BaseCardData;

public class ChannelListCardData extends BaseCardData {
}
