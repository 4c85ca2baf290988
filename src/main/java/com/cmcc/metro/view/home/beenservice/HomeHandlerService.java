/*
 * Fetches the home-page info from the URL stored as the task's params, parses the reply with Gson
 * into a ResponseModel and then reads its content's draft as a JSON object. Each top-level key and
 * its value, as text, go into a new map that becomes msg.obj. On any exception the trace is
 * printed and msg.what is set to ClientTask.ERROR.
 */
package com.cmcc.metro.view.home.beenservice;

import android.os.Message;

import com.android.net.NetUtils;
import com.android.threadpool.Task;
import com.bwzy.wap.proxy.model.ResponseModel;
import com.cmcc.metro.service.ClientTask;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页的处理类，
 */
public class HomeHandlerService {

    private static Gson gson = new Gson();
    /**
     * 获取首页信息
     * @param task
     * @param msg
     */
    public static void getFirstPageInfo(Task task, Message msg) {
        String url = task.getParams();
        try {
            String data = NetUtils.doGetString(url, "UTF-8");
            ResponseModel responseModel = gson.fromJson(data, ResponseModel.class);
            String draft = responseModel.getContent().getDraft();
            JSONObject jsonObject = new JSONObject(draft);
            Map<String, String> maps = new HashMap<String, String>();
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // getString turns values that are not strings into text, so a number such as 12.5
                // is stored as "12.5".
                String value = jsonObject.getString(key);
                maps.put(key, value);
            }
            // Only obj is set on success; what keeps whatever value the caller gave it.
            msg.obj = maps;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = ClientTask.ERROR;
        }
    }
}
