package com.evravex.common.request;

import java.io.Serializable;

/**
 * Base of every request. Each public field of a subclass (inherited ones included) is sent as a
 * form field of the same name; null fields are left out.
 */
public class ApiRequest implements Serializable {
}
