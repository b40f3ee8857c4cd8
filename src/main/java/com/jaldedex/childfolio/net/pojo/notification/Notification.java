package com.jaldedex.childfolio.net.pojo.notification;

import java.io.Serializable;

/**
 * No caller reads its fields, so none are declared.
 */
public class Notification implements Serializable {
}
