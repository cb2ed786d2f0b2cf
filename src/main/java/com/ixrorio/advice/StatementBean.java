/*
 * Holds one EPL text, the event class a template's placeholder stands for, and the listeners for
 * every statement made from it. setEPStatement keeps the newest statement and attaches every
 * listener collected so far, so listeners must be added with setListeners first: a listener added
 * later is not attached to a statement already stored.
 */
package com.ixrorio.advice;

import com.espertech.esper.client.EPStatement;
import com.espertech.esper.client.UpdateListener;
import com.ixrorio.advice.event.IxroRioEvent;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One EPL statement, or template, with the listeners of every statement created from it. The
 * event class names the type that a template's @eventclass@ stands for.
 */
public class StatementBean {

    private String epl;
    private IxroRioEvent eventClass;
    /**
     * A LinkedHashSet keeps listeners in the order they were added and drops duplicates, so a
     * listener passed twice is attached only once per statement.
     */
    private Set<UpdateListener> listeners = new LinkedHashSet<UpdateListener>();
    private EPStatement epStatement;

    public String getEPL() {
        return epl;
    }

    public void setEPL(String epl) {
        this.epl = epl;
    }

    public IxroRioEvent getEventClass() {
        return eventClass;
    }

    public void setEventClass(IxroRioEvent eventClass) {
        this.eventClass = eventClass;
    }

    /**
     * Adds to the set and never clears it, so repeated calls accumulate; a call with no arguments
     * changes nothing.
     */
    public void setListeners(UpdateListener... listeners) {
        for (UpdateListener listener : listeners) {
            this.listeners.add(listener);
        }
    }

    public EPStatement getEPStatement() {
        return epStatement;
    }

    /**
     * Keeps the latest statement created from this bean and attaches the listeners to it.
     */
    public void setEPStatement(EPStatement epStatement) {
        this.epStatement = epStatement;
        for (UpdateListener listener : this.listeners) {
            epStatement.addListener(listener);
        }
    }
}
