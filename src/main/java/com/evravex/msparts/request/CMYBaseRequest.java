/*
 * Common parent of the request types here; adds no members to ApiRequest itself.
 */
package com.evravex.msparts.request;

import com.evravex.common.request.ApiRequest;

public class CMYBaseRequest extends ApiRequest{
}
