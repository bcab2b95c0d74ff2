package com.teldenex.unified.ui.interfaces.presenters;

import com.teldenex.umw.model.ChannelListData;

import java.util.List;

/**
 * Presenter contract for retrieving and displaying channel lists.
 * 
 * <p>This interface defines the business logic operations for:</p>
 * <ul>
 *   <li>Filtering channels by category</li>
 *   <li>Displaying the channel list in the view</li>
 * </ul>
 */
public interface IChannelListPresenter extends IPresenter {

    /**
     * Retrieves channels that belong to the specified category.
     *
     * @param category The category name to filter channels by
     * @return A List of ChannelListData objects in the specified category
     */
    List<ChannelListData> getChannels(String category);

     /**
      * Triggers the display of channels in the UI.
      * 
      * @param channels List of channel data objects to display
      */
     void showChannels(List<ChannelListData> channels);



}
