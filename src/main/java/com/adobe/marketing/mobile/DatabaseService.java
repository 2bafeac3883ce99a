/*
 * Database access of the SDK; query results are read through the nested QueryResult interface.
 */
package com.adobe.marketing.mobile;

/**
 * Database access of the SDK; query results are read through QueryResult.
 */
interface DatabaseService {
    /**
     * Every accessor may throw a checked Exception, so callers must wrap reads in try/catch.
     */
    interface QueryResult {
        int getCount() throws Exception;

        int getInt(int column) throws Exception;

        double getDouble(int column) throws Exception;

        float getFloat(int column) throws Exception;

        long getLong(int column) throws Exception;

        String getString(int column) throws Exception;

        boolean isNull(int column) throws Exception;

        boolean moveToFirst() throws Exception;

        boolean moveToLast() throws Exception;

        boolean moveToNext() throws Exception;

        /**
         * close is the only method that declares no exception, so it can run in a finally block.
         */
        void close();
    }
}
