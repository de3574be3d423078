// Stand-in for Facebook sign-in (a service these machines lack), written from the app's calls:
// the app id, namespace and permissions that sign-in uses.
package com.sromku.simple.fb;

import java.util.Arrays;
import java.util.List;

public class SimpleFacebookConfiguration {
    final String appId;
    final String namespace;
    final List<Permission> permissions;

    private SimpleFacebookConfiguration(Builder builder) {
        appId = builder.appId;
        namespace = builder.namespace;
        permissions = builder.permissions;
    }

    public static class Builder {
        private String appId;
        private String namespace;
        private List<Permission> permissions = Arrays.asList(new Permission[0]);

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setNamespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder setPermissions(Permission[] permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public SimpleFacebookConfiguration build() {
            return new SimpleFacebookConfiguration(this);
        }
    }
}
