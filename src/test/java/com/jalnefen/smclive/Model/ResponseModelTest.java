/*
 * Plain JUnit tests of the ResponseModel singleton. Each test hands putResponse a command code and
 * a JSON reply, then checks what PointParser extracted from it and what getResponse keeps under
 * that code.
 */
package com.jalnefen.smclive.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnefen.smclive.parsevalues.PlotGraphFromExtractedPoints;
import com.jalnefen.smclive.parsevalues.PointParser;

import org.junit.Test;

public class ResponseModelTest {
    /**
     * INSTANCE is one shared object, so a stored reply can carry over between tests; each test
     * checks only the codes it just wrote.
     */
    private final ResponseModel model = ResponseModel.INSTANCE;

    @Test
    public void pointListHitsAreCutAfterIndexFolderedSortedAndNullOrErrorResponseSkipped() {
        // The first response is null and the second an error with status 404, so only the third,
        // which holds hits, should yield points.
        model.putResponse(ResponseModel.CMD_POINT_LIST, "{\"responses\":[null,{\"error\":{},\"status\":404},{\"hits\":{\"hits\":["
                + "{\"_index\":\"plant01\",\"_id\":\"id2\",\"_source\":{\"path\":\"root/plant01/Modbus/Zeta\","
                + "\"data\":{\"value\":\"7\",\"timestamp\":22}}},"
                + "{\"_index\":\"plant01\",\"_id\":\"id1\",\"_source\":{\"path\":\"root/plant01/Boiler/Alpha\","
                + "\"data\":{\"value\":\"5\",\"text_value\":\"On\",\"timestamp\":11}}}]}}]}");
        java.util.List<ExtractedPointDetails> points = PointParser.getInstance().getExtractedValues();
        assertEquals(2, points.size());
        // The hits arrive Zeta first and Alpha second but come back Alpha first, so the extracted
        // list is sorted.
        ExtractedPointDetails a = points.get(0), z = points.get(1);
        // The point name is the path with its first two segments, root and the index plant01, cut
        // off, and the folder is the segment after those.
        assertEquals("Boiler/Alpha", a.getExtractedPoint());
        assertEquals("Boiler", a.getFolderPath());
        assertEquals("root/plant01/Boiler/Alpha", a.getExtractedPointPath());
        assertEquals("5", a.getExtractedPointValue());
        assertEquals("11", a.getExtractedValueTimestamp());
        assertEquals("id1", a.getId());
        assertEquals("On", a.getText_value_display());
        assertEquals("Modbus/Zeta", z.getExtractedPoint());
        assertEquals("Modbus", z.getFolderPath());
        // Zeta's source has no text_value, and the display value is then the four-letter string
        // null, not a null reference.
        assertEquals("null", z.getText_value_display());
        PointList stored = model.getResponse(ResponseModel.CMD_POINT_LIST);
        // The stored PointList keeps all three responses, the null one and the error included;
        // they are skipped only while points are extracted.
        assertEquals(3, stored.getResponses().size());
    }

    @Test
    public void graphPointsDropNullValuesKeepOrderAndAreNotStored() {
        model.putResponse(ResponseModel.CMD_POINT_GRAPH_POINTS, "{\"sheet\":[{\"type\":\"seriesList\",\"list\":["
                + "{\"data\":[[1000,1.5],[2000,null],[3000,2.5]]}]}]}");
        java.util.List<PlotGraphFromExtractedPoints> graph = PointParser.getInstance().getArrayListForGraph();
        // Of the three timestamp and value pairs, the one with a null value is dropped, which
        // leaves 1000 and 3000 in their original order.
        assertEquals(2, graph.size());
        assertEquals("1000", graph.get(0).getTimestamp());
        assertEquals("1.5", graph.get(0).getValuePoint());
        assertEquals("3000", graph.get(1).getTimestamp());
        assertEquals("2.5", graph.get(1).getValuePoint());
        assertNull(model.getResponse(ResponseModel.CMD_POINT_GRAPH_POINTS));
    }

    @Test
    public void loginIsStoredAndUnknownKeyStoresNothing() {
        model.putResponse(ResponseModel.CMD_LOGIN,
                "{\"message\":\"Login successful\",\"data\":{\"token\":\"abc123\",\"name\":\"Alice\"}}");
        LoginResponse login = model.getResponse(ResponseModel.CMD_LOGIN);
        assertEquals("abc123", login.getData().getToken());
        // Code 99 matches no known command, so the reply is not stored.
        model.putResponse(99, "{\"message\":\"x\"}");
        assertNull(model.getResponse(99));
    }
}
