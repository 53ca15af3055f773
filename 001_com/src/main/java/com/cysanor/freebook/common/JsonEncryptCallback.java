/*
 * Callback base that signs each outgoing request and parses the response into T through
 * JsonConvert. In onStart it adds appKey, nonce and timestamp, signs the URL parameters and
 * appends the result as sign; convertResponse chooses the target type.
 */
package com.cysanor.freebook.common;

import com.common.libraries.security.SignHelper;
import com.cysanor.base.okutil.callback.AbsCallback;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.base.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.Response;

public abstract class JsonEncryptCallback<T> extends AbsCallback<T> {
   private Class<T> clazz;
   private Type type;

   public JsonEncryptCallback() {}

   public JsonEncryptCallback(Type type) {
      this.type = type;
   }

   public JsonEncryptCallback(Class<T> clazz) {
      this.clazz = clazz;
   }

   @Override
   public T convertResponse(Response response) throws Throwable {
      // A Type from the constructor wins over a Class; with neither, T must come from a subclass
      // declared with a concrete type argument, and the resolved type is then cached in type.
      if(this.type == null) {
         if(this.clazz == null) {
            // resolve T from the anonymous subclass' generic superclass
            this.type = ((ParameterizedType)this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return (new JsonConvert<T>(this.type)).convertResponse(response);
         } else {
            return (new JsonConvert<T>(this.clazz)).convertResponse(response);
         }
      } else {
         return (new JsonConvert<T>(this.type)).convertResponse(response);
      }
   }

   @Override
   public void onStart(Request<T, ? extends Request> request) {
      super.onStart(request);
      // Runs after super.onStart, so the parameters below are added on top of whatever the request
      // already holds.
      TreeMap map = new TreeMap();
      HttpParams params = request.getParams();
      params.put("appKey", "YOUR_APP_KEY", new boolean[0]);
      params.put("nonce", SignHelper.generateNonce(), new boolean[0]);
      params.put("timestamp", String.valueOf(System.currentTimeMillis()), new boolean[0]);
      // Iterating only after the three puts means appKey, nonce and timestamp are part of the
      // signed set.
      Iterator<String> iterator = params.urlParamsMap.keySet().iterator();

      // sign over the first value of every URL parameter, sorted by key
      while(iterator.hasNext()) {
         String key = iterator.next();
         map.put(key, params.urlParamsMap.get(key).get(0));
      }

      String sign = SignHelper.generateSign(map);
      // Added after the signature is computed, so sign is not covered by itself.
      params.put("sign", sign, new boolean[0]);
   }
}
