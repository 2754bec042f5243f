/*
 * Boxed Boolean fields stay null until getDialogConfig fills them.
 */
package config;

/**
 * The stored app message (see AppUtils.getDialogConfig): shown tells whether it is still to be shown.
 */
public class DialogConfig {
    public Boolean enabled, shown, exitApp;
    public String title, message, type, url;
}
