/*
 * Lets download options choose which HttpRequester implementation performs each request.
 */
package com.jaldedex.childfolio.net.filedownload.http;

public interface HttpRequesterFactory {
    HttpRequester createHttpRequester();
}
