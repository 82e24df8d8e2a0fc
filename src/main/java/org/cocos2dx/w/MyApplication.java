/*
 * Application class that adds nothing to its base class iiiI1i11_2.
 */
package org.cocos2dx.w;

import ii1iiiiI.i11Ii1i1.ii1iiiiI.ii1iiiiI.iiiI1i11.iiiI1i11_2;

public class MyApplication extends iiiI1i11_2 {
}
