/*
 * Keeps the five columns of one ledger row as plain strings, each starting null until its setter
 * runs.
 */
package scratch.karke.jeeto;

/** One history row as Transactions fills it from the cursor. */
public class TransactionRecord {
    /**
     * The ledger stores id and amount as INTEGER, but here they are text, so values such as "-10"
     * are kept ready for display with no number conversion.
     */
    private String id, category, amount, date, time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
