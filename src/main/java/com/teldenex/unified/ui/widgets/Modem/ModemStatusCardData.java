/*
 * Plain holder that callers fill before a modem card loads. ModemStatusCard reads the name, active
 * flag and index. ModemInformationCard reads the active flag, restart flag, serial number and
 * model number.
 */
package com.teldenex.unified.ui.widgets.Modem;

import com.teldenex.unified.ui.widgets.BaseCardData;

public class ModemStatusCardData extends BaseCardData {

    /**
     * Copied into the navigation bundle when the status card is tapped.
     */
    private int modemIndexNumber;
    private boolean isModemInformation;

    private String customerSupportNumber;
    private String modemName;
    /**
     * Chooses the active or deactivated icon, and in the information card also the connected or
     * deactivated status text.
     */
    private boolean modemActive;
    /**
     * Null hides the serial row and its title in the information card; an empty string does not.
     */
    private String mSerialNumber;
    private String mModelNumber;
    /**
     * False hides the restart button in the information card.
     */
    private boolean isRestartAvailable;





    /**
     * Fields start at Java defaults: null strings, false flags and index 0. An untouched instance
     * therefore shows the deactivated icon, hides restart and hides the serial and model rows.
     */
    public ModemStatusCardData() {
    }

    public int getModemIndexNumber() {
        return modemIndexNumber;
    }

    public void setModemIndexNumber(int modemIndexNumber) {
        this.modemIndexNumber = modemIndexNumber;
    }

    public String getCustomerSupportNumber() {
        return customerSupportNumber;
    }

    public void setCustomerSupportNumber(String customerSupportNumber) {
        this.customerSupportNumber = customerSupportNumber;
    }

    public String getModemName() {
        return modemName;
    }

    public void setModemName(String modemName) {
        this.modemName = modemName;
    }

    public boolean isModemActive() {
        return modemActive;
    }

    public void setModemActive(boolean modemActive) {
        this.modemActive = modemActive;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public void setSerialNumber(String mSerialNumber) {
        this.mSerialNumber = mSerialNumber;
    }

    public String getModelNumber() {
        return mModelNumber;
    }

    public void setModelNumber(String mModelNumber) {
        this.mModelNumber = mModelNumber;
    }

    public boolean isModemInformation() {
        return isModemInformation;
    }

    public void setModemInformation(boolean modemInformation) {
        isModemInformation = modemInformation;
    }

    public boolean isRestartAvailable() {
        return isRestartAvailable;
    }

    public void setRestartAvailable(boolean restartAvailable) {
        isRestartAvailable = restartAvailable;
    }
}
