/*
 * Task that, when run, passes the domain string captured at construction to setReportUrlDomain on
 * the CrashPlugin owner's crash catcher.
 */
package app.plugin2;

import com.obrevo.utils.WLCGTaskRunnable;

public final class SetReportUrlDomainTask extends WLCGTaskRunnable {
    public final String domain;
    public final CrashPlugin owner;

    public SetReportUrlDomainTask(CrashPlugin owner, String string) {
        super("setReportUrlDomain", 20);
        this.owner = owner;
        domain = string;
    }

    @Override
    public final void runImpl() {
        owner.crashCatch.setReportUrlDomain(domain);
    }
}
