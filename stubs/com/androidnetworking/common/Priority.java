// Replacement for com.androidnetworking.common.Priority (Fast Android Networking, not served): a request's priority.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
