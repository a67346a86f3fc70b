/*
 * Supplies the IReminder used by callers; each create call builds a new RxReminder.
 */
package com.jallaza.oaapp.call.factory;

import com.jallaza.oaapp.call.service.IReminder;
import com.jallaza.oaapp.call.service.impl.RxReminder;

public class ReminderFactory {
    public static IReminder create(){
        return new RxReminder();
    }
}
