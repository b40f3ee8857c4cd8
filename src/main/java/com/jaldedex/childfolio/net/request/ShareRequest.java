package com.jaldedex.childfolio.net.request;

/**
 * JSON body of IMomentService.shareMoment. No caller in the tree builds one yet, so it declares no
 * fields.
 */
public class ShareRequest {
}
