/*
 * Serializable holder of public device and app fields, read and written directly.
 */
package com.Ralviro.CRM.Extra;

import java.io.Serializable;

public class DeviceInfo implements Serializable {

    public String regid;
    public String serial;
    public String device;
    public String os_version;
    public String app_version;
}
