package com.mivalio.care.chanshiguan.model.response;

/**
 * Reply to a request for an SMS code; its data carries nothing the app reads.
 */
public class LastLoginCodeRes {
}
