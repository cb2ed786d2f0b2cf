/*
 * Groups EPL statement beans under a name and compiles them into an engine on register, storing
 * each resulting statement back on its bean.
 */
package com.ixrorio.advice;

import com.espertech.esper.client.EPServiceProvider;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class IxrorioMonitor {

    private String name;
    private Set<StatementBean> statementBeans = new LinkedHashSet<StatementBean>();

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

    /**
     * Creates statements in insertion order; if one EPL fails to compile, the exception stops the
     * loop and earlier statements stay created.
     */
    public void register(EPServiceProvider epServiceProvider) throws Exception {
        for (StatementBean statementBean : this.statementBeans) {
            statementBean.setEPStatement(epServiceProvider.getEPAdministrator().createEPL(statementBean.getEPL()));
        }
    }
}
