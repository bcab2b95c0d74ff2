/*
 * Holds one key and message pair tagged with a severity level. All three values are set by the
 * constructor and can be replaced through the setters; toString prints them inside a "Validation
 * [...]" label.
 */
package com.teldenex.umw.utils;

public class ErrorMessages
{
    private String key;
    private String message;
    private ErrorMessagesEnum level;

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public ErrorMessagesEnum getLevel()
    {
        return level;
    }

    public void setLevel(ErrorMessagesEnum level)
    {
        this.level = level;
    }

    public ErrorMessages(String key, String message, ErrorMessagesEnum level)
    {
        this.key = key;
        this.message = message;
        this.level = level;
    }

    /**
     * Severity levels; ordinal() follows the declared order, so LOW is 0 and HIGH is 2.
     */
    public enum ErrorMessagesEnum
    {
        LOW,
        WARNING,
        HIGH
    }

    @Override
    public String toString()
    {
        return "Validation [key=" + key + ", message=" + message + ", level=" + level + "]";
    }
}
