/*
 * One test runs the client end to end against a single table. It resets the table, saves two
 * beans, reads them by id and by query, then updates one and reads it again.
 */
package com.ai.aif.aicache.client.mdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ai.aif.aicache.client.AIMDBClient;
import com.ai.aif.aicache.client.mdb.annotation.Column;
import com.ai.aif.aicache.client.mdb.annotation.PrimaryKey;
import com.ai.aif.aicache.client.mdb.annotation.Table;
import com.ai.aif.aicache.client.mdb.db.ConnectionManager;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Test;

/**
 * The AIMDB client writes, reads and updates the beans of an annotated table in the MySQL
 * database of its data type's group (the MariaDB of `.ci/run servers`).
 */
public class AIMDBClientTest {

    /**
     * itemId is the key and price is stored in price_cents. itemName has no annotation; the test
     * expects it in item_name.
     */
    @Table("aimdb_item")
    public static class Item {
        @PrimaryKey
        private Long itemId;
        private String itemName;
        @Column("price_cents")
        private Integer price;

        public Item() {
        }

        Item(Long itemId, String itemName, Integer price) {
            this.itemId = itemId;
            this.itemName = itemName;
            this.price = price;
        }
    }

    @Test
    public void savesReadsAndUpdatesTheBeansOfATable() throws Exception {
        // The table is created and emptied over a direct write connection first, so the row counts
        // and the two-row query do not depend on earlier runs.
        Connection conn = ConnectionManager.getWriteConnection("AimdbItem");
        Statement st = conn.createStatement();
        st.execute("create table if not exists aimdb_item (item_id bigint auto_increment primary key,"
                + " item_name varchar(40), price_cents int)");
        st.execute("delete from aimdb_item");
        conn.close();

        AIMDBClient client = new AIMDBClientImpl();
        assertEquals(1, client.save("AimdbItem", new Item(7L, "apple", 120), false));
        // This save passes true and a null id; the test later expects the row to come back with an
        // id, which the auto_increment column can fill.
        assertEquals(1, client.save("AimdbItem", new Item(null, "apricot", 80), true));

        Item apple = client.getById("AimdbItem", 7L, Item.class);
        assertEquals("apple", apple.itemName);
        assertEquals(Integer.valueOf(120), apple.price);
        // Both names match ap%, and when ordered by name, apple comes before apricot because p
        // sorts before r at the third letter, so apricot is items[1].
        Item[] items = client.getBySql("AimdbItem", "select * from aimdb_item where item_name like ? order by item_name",
                Arrays.asList("ap%"), Item.class);
        assertEquals(2, items.length);
        assertEquals("apricot", items[1].itemName);
        assertNotNull(items[1].itemId);

        // Sets the price of row 7 to 150 and expects exactly one row changed.
        assertEquals(1, client.updateBySql("AimdbItem", "update aimdb_item set price_cents = ? where item_id = ?",
                Arrays.asList(150, 7L), Item.class));
        assertEquals(Integer.valueOf(150), client.getById("AimdbItem", 7L, Item.class).price);
        assertNotNull(client.getSysDate("AimdbItem"));
    }
}
