/*
 * The shared answer of the class-management calls, while Person's toString turns one person into
 * text for a list.
 */
package com.jaldedex.childfolio.net.response;

import com.jaldedex.childfolio.net.CFBaseResponse;
import com.jaldedex.childfolio.net.pojo.Config;

import java.util.List;

/**
 * A class's privacy settings, or its teachers, observers, parents and school.
 */
public class ClassSettingResponse extends CFBaseResponse {
    public Config config;
    public List<Person> teachers;
    public List<Person> observers;
    public List<Person> parents;
    public String school;

    public static class Person {
        public String FirstName;
        public String LastName;
        public String Email;
        public String ChildName;

        @Override
        public String toString() {
            // With Ann, Lee and child Sam, this gives "Ann Lee (Sam)", a newline, then the e-mail;
            // a null ChildName drops the brackets, and a null name part prints as null.
            return FirstName + " " + LastName + (ChildName != null ? " (" + ChildName + ")" : "") + "\n" + Email;
        }
    }
}
