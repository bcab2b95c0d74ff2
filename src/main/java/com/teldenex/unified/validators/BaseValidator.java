/*
 * Holds the argument list and message shared by concrete validation rules. Subclasses supply the
 * check itself, and getMessage returns whatever setMessage stored, null until then.
 */
package com.teldenex.unified.validators;

import com.teldenex.unified.ui.configuration.Login.Arg;
import com.teldenex.unified.ui.interfaces.IValidatorRule;

import java.util.List;

public abstract class BaseValidator implements IValidatorRule {
    protected List<Arg> args;
    protected String message;

    public void setArgs(List<Arg> args){this.args = args;}

    public List<Arg> getArgs(){return args;}

    public void setMessage(String message){this.message = message;}

    @Override
    public String getMessage(){return message;}
}
