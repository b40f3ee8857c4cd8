/*
 * Has no fields; an instance carries meaning only through its type.
 */
package com.jaldedex.childfolio.event;

public class CloseCourseEvent  {
}
