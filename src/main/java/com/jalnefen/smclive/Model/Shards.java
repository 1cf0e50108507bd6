package com.jalnefen.smclive.Model;

import com.b.a.a.a;
import com.b.a.a.c;

/**
 * All three counts are boxed and stay null when unset. Nothing here checks that successful plus
 * failed equals total.
 */
public class Shards {

    @a
    @c(a = "failed")
    private Integer failed;
    @a
    @c(a = "successful")
    private Integer successful;
    @a
    @c(a = "total")
    private Integer total;

    /**
     *
     * @return
     *     The failed
     */
    public Integer getFailed() {
        return failed;
    }

    /**
     *
     * @param failed
     *     The failed
     */
    public void setFailed(Integer failed) {
        this.failed = failed;
    }

    /**
     *
     * @return
     *     The successful
     */
    public Integer getSuccessful() {
        return successful;
    }

    /**
     *
     * @param successful
     *     The successful
     */
    public void setSuccessful(Integer successful) {
        this.successful = successful;
    }

    /**
     *
     * @return
     *     The total
     */
    public Integer getTotal() {
        return total;
    }

    /**
     *
     * @param total
     *     The total
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

}
