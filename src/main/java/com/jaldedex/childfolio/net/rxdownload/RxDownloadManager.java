/*
 * Declares no fields, constructors or methods.
 */
package com.jaldedex.childfolio.net.rxdownload;

public class RxDownloadManager {
}
