/*
 * Drives the About screen. onCreate sets the toolbar title, sends a version and the app name to
 * the view, and hides the additional licenses section when CommonConfiguration asks for it.
 * loadAbout leaves the screen by posting a navigation event for the additional license screen on
 * the application's event bus. The view passed in must be an AboutView, because both methods cast
 * the inherited view field to it.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.R;
import com.teldenex.unified.UnifiedApp;
import com.teldenex.unified.global.Configuration;
import com.teldenex.unified.navigation.NavigationConstants;
import com.teldenex.unified.navigation.events.NavigationEvent;
import com.teldenex.unified.ui.configuration.common.CommonConfiguration;
import com.teldenex.unified.ui.interfaces.IAboutPresenter;
import com.teldenex.unified.ui.interfaces.views.IView;

public class AboutPresenter extends BasePresenter implements
   IAboutPresenter
{
   private Activity activity;

   /**
    * Callbacks that only this screen needs on top of IView.
    */
   public interface AboutView extends IView
   {
      void showAppInfo(String version, String name);
      
      void hideAdditionalLicenses();
   }

   public AboutPresenter(Activity activity, AboutView view)
   {
      super(view);
      this.activity = activity;
      this.view = view;
   }

   @Override
   public void onCreate()
   {
      super.onCreate();
      setToolbarTitleRes(R.string.key_about_title,activity);
      String versionName = "6.11.0.266";

      // A null app name from Configuration becomes an empty string, so showAppInfo never receives
      // null for the name.
      String appName = Configuration.getInstance(activity).getAppName() != null ? Configuration.getInstance(activity).getAppName() : "";

      ((AboutView) view).showAppInfo(versionName, appName);
      if (CommonConfiguration.getInstance(activity).isHideAdditionalLicenses())
      {
         ((AboutView) view).hideAdditionalLicenses();
      }
   }

   @Override
   public void loadAbout()
   {
      // The activity's Application must be a UnifiedApp, otherwise the cast throws
      // ClassCastException.
      NavigationEvent navigationEvent = new NavigationEvent(NavigationConstants.ADDITIONAL_LICENSE_SCREEN);
      ((UnifiedApp) activity.getApplication()).getEventBus().post(navigationEvent);
   }
}
