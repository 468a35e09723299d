package com.lornelor.dxyshn.dxyshn.m_share.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * 授权
     * @param activity 上下文
     * @param permissions 权限请求列表
     * @param requestCode 请求码
     */
    public static void requestPermissionsWrapper(Activity activity, String[] permissions, int requestCode){
        // The outcome arrives later in the activity's onRequestPermissionsResult, carrying this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 授权验证
     * @param activity 上下文
     * @param desiredPermission 需要判断的权限名称
     * @return true已授权 false未授权
     */
    public static boolean checkPermissionWrapper(Activity activity, String desiredPermission) {
        return ActivityCompat.checkSelfPermission(activity, desiredPermission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取未被授权的权限名称列表
     * @param activity 上下文
     * @param desiredPermissionArray 需要判断的权限数组名称
     * @return 返回没有被授权的权限名称
     */
    public static String[] checkPermissionArray(Activity activity, String[] desiredPermissionArray){
        ArrayList<String> permissionList = new ArrayList<>();
        for (String permission: desiredPermissionArray){
            if (!checkPermissionWrapper(activity, permission)){
                //权限没有被授权
                permissionList.add(permission);
            }
        }

        // Returned as an array so it can be passed straight to requestPermissionsWrapper.
        String[] permissions=new String[permissionList.size()];
        for(int i=0;i<permissionList.size();i++){
            permissions[i]=permissionList.get(i);
        }

        return permissions;
    }

}
