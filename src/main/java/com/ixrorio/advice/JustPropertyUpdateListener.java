/*
 * Prints chosen property values of each statement result to standard output.
 */
package com.ixrorio.advice;

import com.espertech.esper.client.EventBean;

import java.util.LinkedHashSet;
import java.util.Set;

public class JustPropertyUpdateListener extends IxroRioUpdateListener {

    private Set<String> properties = new LinkedHashSet<String>();

    /**
     * Reads only the first new event; output looks like 'a = 1 : b = 2 : ', in the properties'
     * insertion order.
     */
    public void update(EventBean[] newEvents, EventBean[] oldEvents) {
        StringBuffer result = new StringBuffer();
        for (String property : properties) {
            result.append(property + " = " + newEvents[0].get(property) + " : ");
        }
        System.out.println(result.toString());
    }

    public Set<String> getProperties() {
        return properties;
    }

    public void setProperties(Set<String> properties) {
        this.properties = properties;
    }
}
