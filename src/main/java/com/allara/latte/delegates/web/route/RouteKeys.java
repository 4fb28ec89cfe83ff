/*
 * Declares a one-constant enum whose only key is URL.
 */
package com.allara.latte.delegates.web.route;

public enum RouteKeys {
    URL
}
