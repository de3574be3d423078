// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls:
// the permissions the app asks for.
package com.sromku.simple.fb;

public enum Permission {
    /**
     * Only EMAIL here; the library's enum lists many more permissions.
     */
    EMAIL
}
