# Stand-in for the app's web API (Config.BASE_URL, http://api.example/AnimeRoomXGetter/API/),
# which cannot be had here. It serves the paths of network/ApiService.kt at the root of this
# server, from data.json beside this file, plus the /embed/<name> pages that the link resolver
# (xgetter) reads. Python 3 standard library only.
#
#   python3 stubs/api/server.py --port 8090 [--reports-file PATH]
#
# Point the app at it with the system property anime.api.url=http://127.0.0.1:8090/
#
# Lists that take ?page= are cut in pages of PAGE_SIZE items; pages start at 1 and a page past
# the end is []. Links stored in data.json as paths ("/videos/..", "/embed/..") are answered as
# absolute http://<Host header>/... URLs (video fields and embed sources only).

import argparse
import json
import os
import signal
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PAGE_SIZE = 10

VIDEO_FIELDS = ("video", "video1", "video2", "video3", "video4", "video5")

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)

CARTOONS = {c["id"]: c for c in DATA["cartoons"]}
PLAYLISTS = {p["id"]: p for p in DATA["playlists"]}
EPISODES = {e["id"]: e for e in DATA["episodes"]}

reports = []
reports_lock = threading.Lock()
reports_file = None


def page_of(items, page):
    start = (page - 1) * PAGE_SIZE
    return items[start:start + PAGE_SIZE] if page >= 1 else []


class BadRequest(Exception):
    pass


class Handler(BaseHTTPRequestHandler):
    server_version = "AnimeApiStub/1"

    def absolute(self, link):
        if isinstance(link, str) and link.startswith("/"):
            host = self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1]
            return "http://%s%s" % (host, link)
        return link

    def with_links(self, item):
        item = dict(item)
        for field in VIDEO_FIELDS:
            if field in item:
                item[field] = self.absolute(item[field])
        return item

    def send(self, status, body, content_type):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def send_json(self, value, status=200):
        self.send(status, json.dumps(value, ensure_ascii=False), "application/json; charset=utf-8")

    def send_text(self, text, status=200):
        self.send(status, text, "text/plain; charset=utf-8")

    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        path = url.path.strip("/")

        def arg(name, default=None):
            values = query.get(name)
            if not values:
                if default is None:
                    raise BadRequest("missing query parameter " + name)
                return default
            return values[0]

        def int_arg(name, default=None):
            try:
                return int(arg(name, default))
            except ValueError:
                raise BadRequest("query parameter %s must be a whole number" % name)

        try:
            if path == "cartoons":
                self.send_json(page_of(DATA["cartoons"], int_arg("page", "1")))
            elif path == "cartoons/search":
                q = arg("query", "").lower()
                self.send_json([c for c in DATA["cartoons"] if q in (c.get("title") or "").lower()])
            elif path == "cartoons/type":
                kind = int_arg("type")
                of_type = [c for c in DATA["cartoons"] if c.get("type") == kind]
                self.send_json(page_of(of_type, int_arg("page", "1")))
            elif path == "cartoons/information":
                cartoon_id = arg("cartoon_id")
                info = [i for i in DATA["information"] if i.get("cartoon_id") == cartoon_id]
                if info:
                    self.send_json(info[0])
                else:
                    self.send_text("no information for cartoon " + cartoon_id, 404)
            elif path == "playlists":
                cartoon_id = int_arg("cartoon_id")
                self.send_json([p for p in DATA["playlists"] if p["cartoonId"] == cartoon_id])
            elif path == "episodes":
                playlist_id = int_arg("playlist_id")
                of_playlist = [e for e in DATA["episodes"] if e["playlist_id"] == playlist_id]
                self.send_json([self.with_links(e) for e in page_of(of_playlist, int_arg("page", "1"))])
            elif path == "episodes/latest":
                latest = []
                for episode_id in DATA["latest_episodes"]:
                    e = self.with_links(EPISODES[episode_id])
                    e["playlist"] = PLAYLISTS[e["playlist_id"]]
                    e["cartoon"] = CARTOONS[e["playlist"]["cartoonId"]]
                    latest.append(e)
                self.send_json(latest)
            elif path == "episodes/dates":
                self.send_json(DATA["episode_dates"])
            elif path == "movies":
                self.send_json([self.with_links(m) for m in page_of(DATA["movies"], int_arg("page", "1"))])
            elif path == "movies/search":
                q = arg("query", "").lower()
                self.send_json([self.with_links(m) for m in DATA["movies"]
                                if q in (m.get("name") or "").lower()])
            elif path == "reports":
                with reports_lock:
                    self.send_json(list(reports))
            elif path.startswith("embed/") and path[len("embed/"):] in DATA["embeds"]:
                sources = "".join('    <source src="%s" label="%s" type="video/mp4">\n'
                                  % (self.absolute(s["src"]), s["label"])
                                  for s in DATA["embeds"][path[len("embed/"):]])
                self.send(200, "<!DOCTYPE html>\n<html><head><title>player</title></head><body>\n"
                          "  <video controls>\n%s  </video>\n</body></html>\n" % sources,
                          "text/html; charset=utf-8")
            else:
                self.send_text("not found", 404)
        except BadRequest as e:
            self.send_text(str(e), 400)

    def do_POST(self):
        if urlsplit(self.path).path.strip("/") != "reports":
            self.send_text("not found", 404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        try:
            report = json.loads(body)
        except ValueError:
            self.send_text("body must be JSON", 400)
            return
        with reports_lock:
            reports.append(report)
            if reports_file:
                with open(reports_file, "a", encoding="utf-8") as f:
                    f.write(json.dumps(report, ensure_ascii=False) + "\n")
        self.send_text("ok")

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.address_string(), fmt % args))


def main():
    global reports_file
    parser = argparse.ArgumentParser(description="Stand-in for the app's web API.")
    parser.add_argument("--port", type=int, default=8090)
    parser.add_argument("--reports-file", help="also append each report to this file, one JSON a line")
    args = parser.parse_args()
    reports_file = args.reports_file

    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    # Ctrl-C or SIGTERM stops serve_forever (shutdown must run on another thread).
    for sig in (signal.SIGINT, signal.SIGTERM):
        signal.signal(sig, lambda *_: threading.Thread(target=server.shutdown).start())
    print("API stand-in listening on http://127.0.0.1:%d/ (page size %d)" % (args.port, PAGE_SIZE),
          flush=True)
    server.serve_forever()
    server.server_close()


if __name__ == "__main__":
    main()
