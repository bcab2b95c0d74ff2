/*
 * Holds three Gson-exposed booleans for recovering a username, and each one is false on a new
 * instance. ResetPasswordConfiguration keeps one of these in its recoverUserName field, which is
 * null on its default instance. The first flag's getter has no is prefix, unlike the other two.
 */
package com.teldenex.unified.ui.configuration.ResetPassword;

import com.google.gson.annotations.Expose;

public class RecoverUsername {

    @Expose
    private boolean supportsRecoverUserName;

    public boolean supportsRecoverUserName() {
        return supportsRecoverUserName;
    }

    public void setSupportsRecoverUserName(boolean supportsRecoverUserName) {
        this.supportsRecoverUserName = supportsRecoverUserName;
    }

    @Expose
    private boolean supportsEmailIdField;

    @Expose
    private boolean supportsOptionalIdentifierField;

    public boolean isSupportsEmailIdField() {
        return supportsEmailIdField;
    }

    public void setSupportsEmailIdField(boolean supportsEmailIdField) {
        this.supportsEmailIdField = supportsEmailIdField;
    }

    public boolean isSupportsOptionalIdentifierField() {
        return supportsOptionalIdentifierField;
    }

    public void setSupportsOptionalIdentifierField(boolean supportsOptionalIdentifierField) {
        this.supportsOptionalIdentifierField = supportsOptionalIdentifierField;
    }

}
