// Stand-in for Amazon's purchasing service: where a purchase updates request starts.
package com.amazon.inapp.purchasing;

public enum Offset { BEGINNING }
