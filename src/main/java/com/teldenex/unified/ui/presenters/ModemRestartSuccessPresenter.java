/*
 * Drives the screen shown after a modem restart. onCreate reads the two hide flags from the modem
 * configuration and tells the view which restart options to offer. setActive re-runs onCreate, so
 * the options are recomputed every time the screen becomes active.
 */
package com.teldenex.unified.ui.presenters;

import android.app.Activity;

import com.teldenex.unified.ui.configuration.Modem.ModemInformationConfiguration;
import com.teldenex.unified.ui.interfaces.views.IView;

public class ModemRestartSuccessPresenter extends BasePresenter {

    private Activity activity;
    private IModemRestartSuccess restartSuccessView;

    public interface IModemRestartSuccess extends IView {
        void showRestartOptions(boolean hideRestartDevice, boolean hideCustomerSupport);
    }

    public ModemRestartSuccessPresenter(Activity activity, IModemRestartSuccess modemRestartSuccessView) {
        super(modemRestartSuccessView);
        this.activity = activity;
        this.restartSuccessView = modemRestartSuccessView;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        ModemInformationConfiguration modemStatusConfig = ModemInformationConfiguration.getInstance(activity);
        // Both configuration flags are passed negated. For example, a configuration with manual
        // restart hidden sends false as the first argument.
        restartSuccessView.showRestartOptions(!modemStatusConfig.isHideManualRestart(), !modemStatusConfig.isHideCustomerSupport());
    }

    @Override
    public void setActive(boolean isActive) {
        super.setActive(isActive);
        this.onCreate();
    }
}
