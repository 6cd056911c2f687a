/*
 * Static helpers that call remote services. Most calls serialize a request object to JSON with
 * Gson, encode it with ProtocolEncoder and POST the bytes through HttpClientHelper. They then
 * parse the reply with Packet.parse and read the packet body, usually as JSON. Each call builds
 * its own Gson, encoder and HTTP helper, so no state is shared between calls. getUserInfo instead
 * sends a plain GET with query parameters and returns the raw text.
 */
package com.elvotia.gametools.http.mzw;

import android.content.Context;

import com.google.gson.Gson;
import com.xiaobai.protocol.Packet;
import com.xiaobai.protocol.ProtocolEncoder;
import com.elvotia.gametools.GlobalApplication;
import com.elvotia.gametools.http.HttpClientHelper;
import com.elvotia.gametools.http.HttpParams;
import com.elvotia.gametools.http.PictureReq;
import com.elvotia.gametools.http.Request;
import com.elvotia.gametools.http.Response;
import com.elvotia.gametools.store.AppInfo;
import com.elvotia.gametools.store.DeviceInfo;
import com.elvotia.gametools.utils.Clock;
import com.elvotia.gametools.utils.EncodeUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MzwApi {

    /**
     * 获取木蚂蚁官方游戏详情
     */
    public static GameDetailsItem loadGameDetails(String packageName, Integer appid)
    {
        // Stays null, and is returned as null, when the call fails or the reply has no items.
        GameDetailsItem item = null;

        try {
            GameDetailsRequest gpr = new GameDetailsRequest();
            // Brand, CPU, density, model and SDK level are read from the global application
            // context.
            DeviceInfo info = new DeviceInfo(GlobalApplication.appContext);
            gpr.setAppid(appid);
            gpr.setBrand(info.getBrand());
            gpr.setCpu(info.getCpuPlatform());
            gpr.setDensity(info.getDensityDpi());
            // Fixed client values: channel id 0, Chinese locale, and page 1 of up to 10 results.
            gpr.setFromid(0);
            gpr.setLocale("zh");
            gpr.setModel(info.getModel());
            gpr.setMzwversion(432);
            gpr.setPackagename(packageName);
            gpr.setPagenum(1);
            gpr.setPagesize(10);
            gpr.setSource("backup");
            gpr.setSysversion(info.getSdkVersion());
            Gson gson = new Gson();
            String json = gson.toJson(gpr);
            ProtocolEncoder encoder = new ProtocolEncoder(1,"uid");
            byte[] data = encoder.encode(json);
            HttpClientHelper httpClientHelper = new HttpClientHelper();
            // A system property can override the host; without it the built-in default is used.
            byte[] reply = httpClientHelper.post("https://" + System.getProperty("gametools.details.host", "203.0.113.10") + ":8080/gameDetails/loadGameDetails.action", data, true);
            Packet packet = Packet.parse(reply);
            // Parses the body as a JSON array via GameDetailsListType; only the first element is
            // kept.
            List<GameDetailsItem> list = gson.fromJson(packet.getBody(), new GameDetailsListType().getType());

            if (list != null && list.size()>0) {
                item = list.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  item;
    }

    // 获取App类型
    public static List<AppTypeInfo> getAppTypes(Context context , List<AppInfo> appList) throws UnsupportedEncodingException
    {
        // Collects each app's package name in list order; an empty app list sends an empty package
        // list.
        List<String> pkgList = new ArrayList<String>();
        for (AppInfo app:appList) {
            pkgList.add(app.getPackageName());
        }
        return fetchAppTypes(context,pkgList);
    }

    public static List<AppTypeInfo> fetchAppTypes(Context context,List<String> pkgList) throws UnsupportedEncodingException
    {
        // The owner field is transient, so only pkgList reaches the JSON.
        AppTypeRequest appTypeRequest = new AppTypeRequest(new MzwApi());
        appTypeRequest.pkgList = pkgList;
        Gson gson = new Gson();
        String json = gson.toJson(appTypeRequest);
        ProtocolEncoder encoder = new ProtocolEncoder(1,"uid");
        byte[] data = encoder.encode(json);
        HttpClientHelper httpClientHelper = new HttpClientHelper();
        byte[] reply = httpClientHelper.post("https://www.apphost.example:9082/app/appTypeOld.action", data, true);
        Packet packet = Packet.parse(reply);
        AppTypeResponse response = gson.fromJson(packet.getBody(), AppTypeResponse.class);
        // Gson returns null for an empty body, and that case becomes an empty list.
        if(response == null)
        {
            return new ArrayList<>();
        }
        else {
            return response.gameList;
        }

    }

    /**
     * Sends any Request to the given url and maps the reply body onto Response; it catches
     * nothing, so every failure reaches the caller.
     */
    public static Response postRequest(Request request,String url)throws UnsupportedEncodingException
    {
        Gson gson = new Gson();
        String json = gson.toJson(request);
        ProtocolEncoder encoder = new ProtocolEncoder(1,"uid");
        byte[] data = encoder.encode(json);
        HttpClientHelper httpClientHelper = new HttpClientHelper();
        byte[] reply = httpClientHelper.post(url, data, true);
        Packet packet = Packet.parse(reply);
        return  gson.fromJson(packet.getBody(),Response.class);
    }



    /**
     * 上传图片
     */
    public static String uploadPicture(String path) throws UnsupportedEncodingException{

        FileInputStream inputStream = null;;
        File file = new File(path);

        PictureReq pictureReq = new PictureReq();
        ByteArrayOutputStream byteArrayOutputStream = null;
        // Reads the whole file into memory in 1024-byte chunks; on a read failure the error is
        // printed and the request is sent with whatever pictureReq holds.
        try {
            byte[] data = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream();
            inputStream = new FileInputStream(file);
            int len;
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data,0,len);
            }
            data = byteArrayOutputStream.toByteArray();

            pictureReq.filename = EncodeUtils.encode(Clock.now().getTime()+"","utf-8");
            // The suffix is fixed to .png whatever the file's real type.
            pictureReq.fileSuffix = ".png";
            pictureReq.pictureBytes = data;

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closes both streams whether or not reading succeeded; a close failure is only
            // printed.
            try {
                if (inputStream!=null)
                    inputStream.close();
                if (byteArrayOutputStream!=null)
                    byteArrayOutputStream.close();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        Gson gson = new Gson();
        String json = gson.toJson(pictureReq);
        ProtocolEncoder encoder = new ProtocolEncoder(1,"uid");
        byte[] bytes = encoder.encode(json);
        HttpClientHelper httpClientHelper = new HttpClientHelper();
        byte[] reply = httpClientHelper.post("https://www.apphost.example:9080/pictureServer/uploadPicture.action", bytes, true);
        Packet packet = Packet.parse(reply);
        // Returns the packet body text as it is, without parsing.
        return packet.getBody();
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo(String token,String appkey) throws UnsupportedEncodingException {
        // Token and appkey go into the query string built by HttpParams.toQueryString.
        Map<String,String> params = new HashMap<String, String>();
        params.put("token",token);
        params.put("appkey",appkey);
        String url = "https://sdk.jaldara.com/oauth2/getuser.php?"+HttpParams.toQueryString(params);
        HttpClientHelper httpHelper=new HttpClientHelper();
        byte[] result = httpHelper.get(url);

        System.out.println(new String(result,"utf-8"));
        // Decodes the reply bytes as UTF-8 and returns them unparsed.
        return new String(result,"utf-8");
    }
}
