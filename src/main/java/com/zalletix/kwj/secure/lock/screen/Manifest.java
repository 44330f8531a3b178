/*
 * Holds custom permission and permission-group name strings as constants in nested classes, laid
 * out like the platform's Manifest.permission, so code can refer to them without repeating the
 * literals.
 */
package com.zalletix.kwj.secure.lock.screen;

//Manifest에서 사용하는 권한 (커스텀 권한)
public final class Manifest {
    public static final class permission { 
        public static final String USE_DT_OFF = "com.zalletix.kwj.secure.lock.screen.USE_DT_OFF";
        public static final String CHECK_LISENSE = "com.lk2.invention.lab.CHECK_LISENSE"; //Lisense permission
        public static final String DISABLE_STATUSBAR = "com.zalletix.kwj.secure.lock.screen.DISABLE_STATUSBAR"; //Disable StatusBar permission
    }
    
    public static final class permission_group { 
        public static final String LISENSE = "com.lk2.invention.lab.permissiongroup.LISENSE";
    }
}
