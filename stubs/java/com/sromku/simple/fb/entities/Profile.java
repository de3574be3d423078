// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls:
// the profile of the signed-in account, with the properties that were asked for.
package com.sromku.simple.fb.entities;

import com.sromku.simple.fb.utils.Attributes;

import java.util.HashSet;
import java.util.Set;

public class Profile {
    private final String firstName;
    private final String lastName;
    private final String email;
    private final String picture;

    public Profile(Properties properties, String firstName, String lastName, String email, String picture) {
        this.firstName = properties.has(Properties.FIRST_NAME) ? firstName : null;
        this.lastName = properties.has(Properties.LAST_NAME) ? lastName : null;
        this.email = properties.has(Properties.EMAIL) ? email : null;
        this.picture = properties.has(Properties.PICTURE) ? picture : null;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }

    public static class Properties {
        public static final String ID = "id";
        public static final String FIRST_NAME = "first_name";
        public static final String LAST_NAME = "last_name";
        public static final String EMAIL = "email";
        public static final String PICTURE = "picture";

        private final Set<String> names;

        private Properties(Set<String> names) {
            this.names = names;
        }

        public boolean has(String name) {
            return names.contains(name);
        }

        public static class Builder {
            private final Set<String> names = new HashSet<String>();

            public Builder add(String property) {
                names.add(property);
                return this;
            }

            /**
             * The attributes are ignored in this stub; in the library they go with the request, so
             * the picture comes back at the asked size and type.
             */
            public Builder add(String property, Attributes attributes) {
                names.add(property);
                return this;
            }

            public Properties build() {
                return new Properties(names);
            }
        }
    }
}
