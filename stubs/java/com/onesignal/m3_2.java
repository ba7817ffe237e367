// Stand-in for OneSignal's database under its renamed name, as u/c_2 passes it on (also named by app.util2.ViewFinder).
package com.onesignal;

public interface m3_2 {
}
