/*
 * Abstract base for Esper update listeners that keeps a bean name, an insertion-ordered set of
 * statements and the advice bean. Subclasses supply update, which the engine calls with the new
 * and old events of a statement result.
 */
package com.ixrorio.advice;

import com.espertech.esper.client.EventBean;
import com.espertech.esper.client.UpdateListener;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class IxroRioUpdateListener implements UpdateListener {

    private String name;
    /**
     * Insertion-ordered; adding an equal statement again has no effect.
     */
    private Set<StatementBean> statementBeans = new LinkedHashSet<StatementBean>();
    private AdviceBean adviceModule;

    public void setStatements(StatementBean... statements) {
        for (StatementBean statement : statements) {
            addStatement(statement);
        }
    }

    public void addStatement(StatementBean statement) {
        statementBeans.add(statement);
    }

    public void setBeanName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<StatementBean> getStatementBeans() {
        return statementBeans;
    }

    public AdviceBean getAdviceModule() {
        return adviceModule;
    }

    public void setAdviceModule(AdviceBean adviceModule) {
        this.adviceModule = adviceModule;
    }

    public abstract void update(EventBean[] newEvents, EventBean[] oldEvents);
}
