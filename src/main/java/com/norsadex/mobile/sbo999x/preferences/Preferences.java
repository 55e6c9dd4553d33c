/*
 * Stores a phone number and an IP string in one private SharedPreferences file, writing through a
 * single shared Editor with synchronous commits.
 */
package com.norsadex.mobile.sbo999x.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    SharedPreferences sp;
    SharedPreferences.Editor spEditor;
    final String APP_NAME = "SBOAPP";
    final String nohp = "nohp";

    public Preferences(Context context){
        sp = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
        spEditor = sp.edit();
    }

    public void setLogout(){
        // Logout stores an empty string, so getNohp then reads the same as when nothing was ever
        // saved.
        spEditor.putString(nohp, "");
        spEditor.commit();
    }

    public void saveNohp(String phoneNumber){
        spEditor.putString(nohp, phoneNumber);
        spEditor.commit();
    }

    public String getNohp(){
        // A missing key yields an empty string.
        return sp.getString(nohp, "");
    }

    public void saveIp(String ip){
        spEditor.putString("ip", ip);
        spEditor.commit();
    }

    public String getIp(){
        return sp.getString("ip", "");
    }
}
