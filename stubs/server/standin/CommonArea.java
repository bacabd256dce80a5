package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in backend area "common": file upload (multipart part "file"), kept in memory and served back
 * under /files/. The reply's data is the file's URL.
 */
class CommonArea {
    private final StandInServer server;

    CommonArea(StandInServer server) {
        this.server = server;
        server.post("common/upload", this::upload);
        server.post("common/upload/{seq}/{w}/{h}", req -> {
            Map<String, Object> reply = upload(req);
            reply.put("data", Map.of("seqNum", Integer.parseInt(req.path("seq")), "uri", reply.get("data")));
            return reply;
        });
    }

    private Map<String, Object> upload(StandInServer.Req req) {
        String type = req.exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            throw new StandInServer.Fail(400, "multipart body expected");
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = req.body;
        for (int start = indexOf(body, boundary, 0); start >= 0; ) {
            int next = indexOf(body, boundary, start + boundary.length);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                if (name.equals(headers)) {
                    name = "file";
                }
                String key = server.newId() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                server.files.put(key, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
                return StandInServer.ok(server.baseUrl() + "files/" + key);
            }
            start = next;
        }
        throw new StandInServer.Fail(400, "no file part");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
