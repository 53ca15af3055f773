// Stand-in for OkGo's Call adapter (relocated as com.cysanor.base.okutil): runs one prepared request on the calling thread.
package com.cysanor.base.okutil.adapter;

import com.cysanor.base.okutil.model.Response;

public interface Call<T> {
    Response<T> execute() throws Exception;
}
