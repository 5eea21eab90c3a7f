/*
 * Turns each database row into a Lucene document for the fs indexer, and supplies the analyzer
 * that tokenizes the analyzed field.
 */
package com.jalnovia.appframe.ext.exeframe.fs;

import com.jalnovia.appframe.ext.exeframe.fs.apis.interfaces.IWrapper;
import com.jalnovia.appframe.ext.exeframe.fs.util.FsUtil;

import java.sql.ResultSet;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.util.Version;

/** The wrapper a user writes: a row's ID and TITLE are stored, its TITLE is searched in the default field $$1. */
public class DocWrapper implements IWrapper {
    public Analyzer newAnalyzer() {
        return new StandardAnalyzer(Version.LUCENE_33);
    }

    public Document storeOneDocument(ResultSet rs) throws Exception {
        Document doc = new Document();
        // NOT_ANALYZED indexes the whole ID as one term, so a lookup by ID has to match it
        // exactly.
        doc.add(new Field("ID", FsUtil.rtnString(rs, "ID"), Field.Store.YES, Field.Index.NOT_ANALYZED));
        doc.add(new Field("TITLE", FsUtil.rtnString(rs, "TITLE"), Field.Store.YES, Field.Index.NO));
        // TITLE is indexed twice. The stored copy is never tokenized and is only returned for
        // display. This unstored copy is the one the analyzer splits for queries.
        doc.add(new Field("$$1", FsUtil.rtnString(rs, "TITLE"), Field.Store.NO, Field.Index.ANALYZED));
        return doc;
    }
}
