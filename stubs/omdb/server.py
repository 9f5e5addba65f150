#!/usr/bin/env python3
"""Stand-in for the Open Movie Database web API (www.omdbapi.com), which these machines can't
reach. The program reaches it as its HTTP proxy (-Dhttp.proxyHost=localhost
-Dhttp.proxyPort=PORT), so requests arrive with the absolute URL as their path. It answers
from movies.json:
  ?i=ID     that movie as one flat JSON object of strings
  ?s=TITLE  the movies whose title holds each word of TITLE, at most 10
  /poster/  a blank placeholder poster (PNG) for every movie whose Poster isn't "N/A"
Usage: server.py PORT (listens on 127.0.0.1 only)
"""
import json
import os
import re
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "movies.json"), encoding="utf-8") as f:
    MOVIES = json.load(f)

POSTER_URL = "http://www.omdbapi.com/poster/%s.png"
SEARCH_FIELDS = ("Title", "Year", "imdbID", "Type", "Poster")


def blank_png(width=300, height=445, grey=200):
    """A plain grey RGB picture, made here rather than shipped."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    rows = (b"\0" + bytes([grey]) * (width * 3)) * height
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(rows)) + chunk(b"IEND", b""))


POSTER = blank_png()


def words(text):
    return re.findall(r"[^\W_]+", text.lower())


def with_poster(movie):
    movie = dict(movie)
    if movie["Poster"] != "N/A":
        movie["Poster"] = POSTER_URL % movie["imdbID"]
    return movie


def answer(query):
    if "i" in query:
        for movie in MOVIES:
            if movie["imdbID"] == query["i"][0]:
                return with_poster(movie)
        return {"Response": "False", "Error": "Incorrect IMDb ID."}
    wanted = set(words(query.get("s", [""])[0]))
    found = [m for m in MOVIES if wanted and wanted <= set(words(m["Title"]))][:10]
    if not found:
        return {"Response": "False", "Error": "Movie not found!"}
    return {"Search": [{k: v for k, v in with_poster(m).items() if k in SEARCH_FIELDS} for m in found]}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        if url.path.startswith("/poster/"):
            self.reply(200, "image/png", POSTER)
        elif url.path == "/":
            body = json.dumps(answer(parse_qs(url.query, keep_blank_values=True)))
            self.reply(200, "application/json; charset=utf-8", body.encode("utf-8"))
        else:
            self.reply(404, "text/plain", b"Not found")

    def reply(self, status, kind, body):
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
