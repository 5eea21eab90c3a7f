/*
 * Contract for splitting one text line into BpParseCol entries using the given identifier and
 * deliminator.
 */
package com.jalnovia.appframe.ext.exeframe.bp.interfaces;

import com.jalnovia.appframe.ext.exeframe.bp.po.BpParseCol;

public interface IBpParseLine
{
    public BpParseCol[] parseLine(String ls_line, String identifier, String deliminator)throws Exception;
}
