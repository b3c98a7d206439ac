package com.dalnovex.cncotton.common.network;

import com.dalnovex.cncotton.entity.Page;

import java.util.List;
import java.util.Map;

/**
 * Callback contract for a request: the parameters to send, a hook when the request starts, and the
 * success or failure outcome.
 */
public interface HttpAPIResponser {
	public void onSuccess(Object _return,List<?> _entitylist,Page _page,String _tag,String _command);
	public void onFailed(Exception _ex);
	public Map<String, Object> getRequestParams();
	public void onRequest();
}
