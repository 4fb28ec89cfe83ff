package com.meltavan.benefit.server;

/** Endpoints of the home tab: banners, pinned posts, course strip and topics, search, messages. */
final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer server) {
    }
}
