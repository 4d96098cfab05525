/*
 * Builds analytics payloads and posts them through NortaLorWebApi, using a lazily created shared
 * instance. initImp must run first, because every guard and device lookup uses the stored
 * activity. Event reports stack several layers: preset device and app fields, then super
 * properties, then identity and timestamps, then the caller's event properties, with later layers
 * winning on key clashes. User-property reports merge super properties and identity with the
 * caller's properties. setAccountIdImp and setRoleIdImp can clear the super properties, and both
 * posts ignore the server's response.
 */
package com.nortalor;

import android.app.Activity;
import android.util.Log;

import com.nortalor.interfaces.NortaLorWebResult;
import com.nortalor.tools.HyAppApis;
import com.nortalor.tools.NortaLorUtils;
import com.nortalor.tools.NortaLorWebApi;
import com.nortalor.tools.HyDeviceApis;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps identity fields (account, role, channel user) and super properties in memory, and builds
 * the JSON bodies posted through NortaLorWebApi. Every public setter and report method returns
 * without effect while HyAppApis.getAppId gives null.
 */
public class NortaLorImp {

    /**
     * Remains null until initImp runs. Before then, getAppId and the device helpers receive null.
     */
    private Activity activity;
    public String debugMode;

    /**
     * superProperty is set or merged by setSuperPropertyApi and cleared on an account change or a
     * role change. When present, it is folded into every event and user report.
     */
    private JSONObject superProperty;// 超级属性
    /**
     * userProperty holds the merged map from the last setUserPropertyImp call and is exposed
     * through getUserPropertyApi.
     */
    private JSONObject userProperty;// 用户属性

    private String roleId;  // 角色ID
    private String accountId;  // 账号ID
    private String channelUserId;   // 渠道用户ID

    /**
     * Created on the first instance() call and returned by every later call.
     */
    public static NortaLorImp imp;
    public static NortaLorImp instance(){
        if (imp == null){
            imp = new NortaLorImp();
        }
        return imp;
    }

    /**
     * The activity is stored before the appId check, because that check needs it. A JSONException
     * from building the preset properties is rethrown unchecked.
     */
    public void initImp(Activity activity, String debugMode){
        this.activity = activity;
        this.debugMode = debugMode;
        if (HyAppApis.getAppId(this.activity) == null) {
            return;
        }
        try {
            getPreSetProperties();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void setAccountIdImp(String accountId){
        if (HyAppApis.getAppId(this.activity) == null) {
            return;
        }
        // The first call only stores the id. Any later call clears the super properties and the
        // role, even when the id is unchanged; for example, setAccountIdImp("A") twice wipes
        // superProperty.
        if(this.accountId == null){
            this.accountId = accountId;
            return;
        }

        this.superProperty = null;
        this.roleId = null;
        this.accountId = accountId;
    }
    public void setChannelUserIdImp(String channelUserIdImp){
        if (HyAppApis.getAppId(this.activity) == null) {
            return;
        }
        this.channelUserId = channelUserIdImp;
    }

    public void setRoleIdImp(String roleId){
        if (HyAppApis.getAppId(this.activity) == null) {
            return;
        }

        // The first role is simply stored. A later, different id clears superProperty; repeating
        // the same id keeps it.
        if(this.roleId == null){
            this.roleId = roleId;
            return;
        }

        if(!this.roleId.equals(roleId)){
            this.superProperty = null;
        }
        this.roleId = roleId;
    }

    public void eventImp(String event_name, JSONObject event_property) {
        // Logging happens before the appId guard, so it appears even when nothing is sent.
        Log.d("NortaLor", "event_name = " + event_name + ", event_property = " + event_property);

        if (HyAppApis.getAppId(this.activity) == null) {
            return;
        }

        try {
            // A JSONException from building the payload is rethrown as a RuntimeException.
            JSONObject jsonObject = getEventProperties(event_name, event_property);

            // The post is fire-and-forget, because the result callback ignores the response.
            NortaLorWebApi.instance().doPostAction(this.activity, jsonObject, new NortaLorWebResult() {
                @Override
                public void result(String res) {
                }
            });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void setUserPropertyImp(JSONObject user_property) {

        if (HyAppApis.getAppId(this.activity) == null) {
            return;
        }
        try {
            // Payload shape: type "reportUser", an event name, and data holding the action type,
            // distinct id, timestamps and a "properties" object with the merged values.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "reportUser");
            jsonObject.put("eventName", "用户属性");

            JSONObject user_properties = new JSONObject();
            user_properties.put("#action_type", "userSet");
            user_properties.put("zl_distinct_id",  HyDeviceApis.getDistinctId(this.activity));
            // One clock reading feeds both the update time and the client time, so the two always
            // match.
            long time_now = System.currentTimeMillis();
            user_properties.put("zl_update_time",  NortaLorUtils.getTimeFormate(time_now, null));
            user_properties.put("zl_client_time",  NortaLorUtils.getTimeFormate(time_now, null));

            JSONObject jsonObject1 = null;
            // When super properties exist, jsonObject1 is the same object as this.superProperty.
            // The identity keys put below therefore remain in superProperty afterward and reach
            // later events.
            if (this.superProperty != null) {
                jsonObject1 = this.superProperty;
            }else{
                jsonObject1 = new JSONObject();
            }
            // In org.json, putting a null value removes the key. With no account set, account_id
            // is absent rather than null.
            jsonObject1.put("account_id",this.accountId);
            jsonObject1.put("channel_userid",this.channelUserId);
            if(this.roleId != null){
                jsonObject1.put("role_id",this.roleId);
            }
            // Base keys are copied first, then the caller's keys, so the caller wins. For example,
            // a base role_id "r1" and a caller role_id "r2" give "r2".
            JSONObject mergeProperties = new JSONObject();
            Iterator iterator = jsonObject1.keys();
            // user_property must be non-null, because its keys are read unconditionally.
            Iterator iterator2 = user_property.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                mergeProperties.put(key, jsonObject1.get(key));
            }
            while (iterator2.hasNext()) {
                String key = String.valueOf(iterator2.next());
                mergeProperties.put(key, user_property.get(key));
            }
            this.userProperty = mergeProperties;
            user_properties.put("properties", mergeProperties);
            jsonObject.put("data", user_properties);

            Log.d("NortaLor", "UserProperties = " + jsonObject.toString());

            NortaLorWebApi.instance().doPostAction(this.activity, jsonObject, new NortaLorWebResult() {
                @Override
                public void result(String res) {
                }
            });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void setSuperPropertyApi(JSONObject superProperty) {
        // Both log lines come before the appId guard.
        Log.d("NortaLor", "setSuperPropertyApi, , befroe set = " + this.superProperty);
        Log.d("NortaLor", "setSuperPropertyApi, , superProperty = " + superProperty);

        if (HyAppApis.getAppId(this.activity) == null) {
            return;
        }
        // Later calls merge key by key, overwriting existing values. Keys are removed only when an
        // account or role change clears the whole object.
        if (this.superProperty != null) {
            Iterator iterator = superProperty.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                try {
                    // A key that fails to copy is logged and skipped, and the rest are still
                    // merged.
                    this.superProperty.put(key, superProperty.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The first call keeps a reference to the caller's object, so the caller's later edits
            // to it change what is reported.
            this.superProperty = superProperty;
        }

        Log.d("NortaLor", "setSuperPropertyApi, , after set = " + this.superProperty);
    }

    /**
     * Builds type "reportEvent" with the event name. Data starts from fresh preset properties,
     * then super properties, then distinct id, timestamps, role, account and channel user, then
     * event_property. Each layer overrides the earlier ones; for example, a super property zl_os
     * replaces the preset one.
     */
    private JSONObject getEventProperties(String event_name, JSONObject event_property) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "reportEvent");
        jsonObject.put("eventName", event_name);

        JSONObject jsonObject1 = getPreSetProperties();
        if (this.superProperty != null) {
            Iterator iterator = this.superProperty.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next());
                jsonObject1.put(key, this.superProperty.get(key));
            }
        }
        jsonObject1.put("zl_distinct_id", HyDeviceApis.getDistinctId(this.activity));
        long time_now = System.currentTimeMillis();
        jsonObject1.put("zl_update_time",  NortaLorUtils.getTimeFormate(time_now, null));
        jsonObject1.put("zl_client_time",  NortaLorUtils.getTimeFormate(time_now, null));
        if(this.roleId != null){
            jsonObject1.put("role_id",this.roleId);
        }
        jsonObject1.put("account_id",this.accountId);
        jsonObject1.put("channel_userid",this.channelUserId);

        // event_property must be non-null, and its keys override every field set above, including
        // identity and timestamps.
        Iterator iterator = event_property.keys();
        while (iterator.hasNext()) {
            String key = String.valueOf(iterator.next());
            jsonObject1.put(key, event_property.get(key));
        }
        jsonObject.put("data", jsonObject1);

        Log.d("NortaLor", "EventProperties = " + jsonObject.toString());

        return jsonObject;
    }

    /**
     * Returns a new object on each call, filled with device and app fields plus a fixed library
     * name and version.
     */
    public JSONObject getPreSetProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("zl_os_version",  HyDeviceApis.getSystemVersion());
        jsonObject.put("zl_manufacturer",  HyDeviceApis.getDeviceBrand());
        jsonObject.put("zl_os",  HyDeviceApis.getOsType());
        jsonObject.put("zl_device_id",  HyDeviceApis.getAndroidID(this.activity));
        jsonObject.put("zl_screen_height",  HyDeviceApis.getScreenHeight(this.activity));
        jsonObject.put("zl_screen_width",  HyDeviceApis.getScreenWidth(this.activity));
        jsonObject.put("zl_device_model",  HyDeviceApis.getDeviceModel());
        jsonObject.put("zl_device_type",  HyDeviceApis.getDeviceType(this.activity));
        jsonObject.put("zl_app_version",  HyAppApis.getAppVersionName(this.activity));
        jsonObject.put("zl_bundle_id",  HyAppApis.getBundleId(this.activity));
        jsonObject.put("zl_lib", "Android");
        jsonObject.put("zl_lib_version", "1.0.2");
        jsonObject.put("zl_network_type",  HyDeviceApis.getNetworkType(this.activity));
        jsonObject.put("zl_carrier",  HyDeviceApis.getCarrier(this.activity));
        jsonObject.put("zl_zone_offset",  HyDeviceApis.getZoneOffset());
        jsonObject.put("zl_install_time",  HyAppApis.getAppInstallTime(this.activity));
        jsonObject.put("zl_simulator",  HyDeviceApis.getIsEmulator(this.activity));
        jsonObject.put("zl_system_language",  HyDeviceApis.getSystemLanguageType(this.activity));

        return jsonObject;
    }

    /**
     * Returns the live object, not a copy, so a caller's changes affect future reports.
     */
    public JSONObject getSuperPropertyApi() {
        return superProperty;
    }

    /**
     * Null until a setUserPropertyImp call completes.
     */
    public JSONObject getUserPropertyApi() {
        return userProperty;
    }
}
